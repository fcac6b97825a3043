package com.fennelin.parenting.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.Sign;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;

public class ApiResultParserTest {

    @Test
    public void listResultBecomesListOfBeans() {
        MyApiResult r = (MyApiResult) new ApiResultParser(Sign.class, true).parse(
                "{\"code\":0,\"errMsg\":\"\",\"result\":[{\"name\":\"n1\",\"content\":\"c1\",\"imageUrl\":\"u1\"},{\"name\":\"n2\"}]}");
        List<Sign> signs = (List<Sign>) r.getResult();
        assertEquals(2, signs.size());
        assertEquals("c1", signs.get(0).getContent());
        assertEquals("u1", signs.get(0).getImageUrl());
        assertEquals("n2", signs.get(1).getName());
    }

    @Test
    public void singleBeanWithDateAndNestedList() throws Exception {
        MyApiResult r = (MyApiResult) new ApiResultParser(Course.class, false).parse(
                "{\"code\":0,\"result\":{\"id\":\"c7\",\"title\":\"T\",\"createTime\":\"2015-03-04 05:06:07\",\"collect\":true,"
                        + "\"ecdResources\":[{\"id\":\"e1\",\"type\":2,\"file\":\"http://f/1.mp3\"}]}}");
        Course course = (Course) r.getResult();
        assertEquals("c7", course.getId());
        assertEquals("T", course.getTitle());
        assertEquals(true, course.isCollect());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2015-03-04 05:06:07"), course.getCreateTime());
        assertEquals("e1", course.getEcdResources().get(0).getId());
        assertEquals(2, course.getEcdResources().get(0).getType());
        assertEquals("http://f/1.mp3", course.getEcdResources().get(0).getFile());
    }

    @Test
    public void stringAndBooleanResults() {
        assertEquals("true", ((MyApiResult) new ApiResultParser(String.class, false).parse("{\"code\":0,\"result\":true}")).getResult());
        assertEquals("id;name", ((MyApiResult) new ApiResultParser(String.class, false).parse("{\"code\":0,\"result\":\"id;name\"}")).getResult());
        assertEquals("12", ((MyApiResult) new ApiResultParser(String.class, false).parse("{\"code\":0,\"result\":12}")).getResult());
        assertEquals(Boolean.TRUE, ((MyApiResult) new ApiResultParser(Boolean.class, false).parse("{\"code\":0,\"result\":true}")).getResult());
        assertEquals(Boolean.FALSE, ((MyApiResult) new ApiResultParser(Boolean.class, false).parse("{\"code\":0,\"result\":\"false\"}")).getResult());
    }

    @Test
    public void failureEnvelopeHasNullResult() {
        MyApiResult r = (MyApiResult) new ApiResultParser(Course.class, true).parse("{\"code\":401,\"errMsg\":\"token expired\",\"result\":null}");
        assertEquals(401, r.getCode());
        assertEquals("token expired", r.getErrMsg());
        assertNull(r.getResult());
        assertNull(((MyApiResult) new ApiResultParser(String.class, false).parse("{\"code\":30101,\"errMsg\":\"x\"}")).getResult());
    }
}
