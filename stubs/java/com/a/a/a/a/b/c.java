// Stand-in for the image loader library under its obfuscated names: a thin wrapper handing the work to Universal-Image-Loader 1.9.5.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Md5FileNameGenerator: disk-cache file names are the MD5 of the image URL. */
public class c extends Md5FileNameGenerator {
}
