/*
 * Checks JsonConverter in both directions: parseValue turns JSON text into nested Maps, Lists,
 * Integers and Booleans, and toJsonLiteral turns Java values into literals fit for javascript:
 * URLs.
 */
package com.braratra.bridge;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {

    @Test
    public void pagePayloadBecomesNativeValues() {
        Map<?, ?> map = (Map<?, ?>) JsonConverter.parseValue("{\"id\":7,\"tags\":[\"a\",{\"b\":true}]}");
        assertEquals(7, map.get("id"));
        List<?> tags = (List<?>) map.get("tags");
        assertEquals("a", tags.get(0));
        assertEquals(true, ((Map<?, ?>) tags.get(1)).get("b"));
        assertEquals(12, JsonConverter.parseValue("12"));
        assertEquals(false, JsonConverter.parseValue("false"));
    }

    @Test
    public void nativeValuesBecomeJavascriptLiterals() {
        // The single quote is escaped as \' inside a double-quoted literal.
        assertEquals("\"it\\'s\"", JsonConverter.toJsonLiteral("it's"));
        assertEquals("[1,2]", JsonConverter.toJsonLiteral(Arrays.asList(1, 2)));
    }
}
