package com.fennelin.parenting.data.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiConstantsTest {

    @Test
    public void searchUrlCarriesTokenPagingAndEncodedKeyword() {
        ApiConstants.token = "t1";
        assertEquals("http://api.example/v2/ecd/searchResources?token=t1&pageIndex=2&pageSize=10&keyword=%E5%84%BF+%E6%AD%8C",
                ApiConstants.searchResourcesUrl(2, 10, "儿 歌"));
        assertEquals("http://api.example/v2/ecd/searchResources?token=t1&pageIndex=1&pageSize=10",
                ApiConstants.searchResourcesUrl(1, 10, null));
    }
}
