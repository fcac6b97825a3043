/*
 * Turns an update-check XML response into an Update bean by walking it with a pull parser. The
 * bean is created on the start-document event. Each version, url, describe or showMsgAgain element
 * then fills one field from its text, and any other tag is skipped. A parsing error ends the walk
 * and returns whatever was filled so far.
 */
package com.fennelin.parenting.data.api;

import com.fennelin.parenting.data.bean.Update;
import com.talmeno.libs.http.ResponseParser;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class UpdateParser implements ResponseParser {

    @Override
    public final Object parse(String data) {
        // The response string is turned back into bytes, which parseUpdate reads as UTF-8.
        return parseUpdate(data.getBytes());
    }

    private static Update parseUpdate(byte[] xml) {

        Update upt = null;
        XmlPullParser parser;

        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(xml);
            parser.setInput(inputStream, "UTF-8");

            // A new parser first reports START_DOCUMENT, so upt exists before any START_TAG is
            // handled.
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                case XmlPullParser.START_DOCUMENT:// 开始标签 <xml>
                    upt = new Update();
                    break;
                case XmlPullParser.START_TAG: // 文档元素标签 <version >dsfsdf</version> 或
                                              // <version/>

                    if ("version".equalsIgnoreCase(parser.getName())) {
                        // Tag names match regardless of letter case. nextText reads up to the
                        // matching end tag, and a repeated element overwrites the earlier value.
                        upt.setVersion(parser.nextText());
                    }
                    if ("url".equalsIgnoreCase(parser.getName())) {
                        upt.setUrl(parser.nextText());
                    }
                    if ("describe".equalsIgnoreCase(parser.getName())) {
                        String describe = parser.nextText();

                        // Each two-character sequence of a backslash followed by n becomes a real
                        // line break.
                        describe = describe.replace("\\n", "\n");
                        upt.setDescribe(describe);
                    }
                    if ("showMsgAgain".equalsIgnoreCase(parser.getName())) {
                        String showMsgAgainStr = parser.nextText();
                        // Only the text "true", in any letter case, sets the flag; empty or any
                        // other text clears it.
                        if (showMsgAgainStr.length() > 0) {
                            if (showMsgAgainStr.equalsIgnoreCase("true")) {
                                upt.setShowMsgAgain(true);
                            } else {
                                upt.setShowMsgAgain(false);
                            }
                        } else {
                            upt.setShowMsgAgain(false);
                        }
                    }
                    break;

                }
                eventType = parser.next(); // 进入下一个元素并触发相应事件
            }
            inputStream.close();

        } catch (Exception e) {
            // malformed data: return whatever was parsed so far
        }

        // This is null only if setup failed before the first event was handled.
        return upt;
    }
}
