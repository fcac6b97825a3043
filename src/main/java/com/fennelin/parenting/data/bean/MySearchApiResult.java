package com.fennelin.parenting.data.bean;

import java.util.Set;

/**
 * Envelope whose result is a set of search words, in the order the server sent them.
 */
public class MySearchApiResult extends MyApiResult<Set<String>> {
}
