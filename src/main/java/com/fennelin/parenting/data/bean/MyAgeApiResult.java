package com.fennelin.parenting.data.bean;

import java.util.Map;

/**
 * Envelope whose result maps an age-section type to its label.
 */
public class MyAgeApiResult extends MyApiResult<Map<Integer, String>> {
}
