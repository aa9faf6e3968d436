/*
 * Reports whether a string is exactly one strict JSON value.
 */
package com.sollevik.yangdfzl.util;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;

//校验服务器返回的是否为合法 JSON
public class JsonValidator {

    public boolean validate(String input) {
        if (input == null) {
            return false;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(input));
            // Strict mode rejects lenient forms such as unquoted names or single-quoted strings.
            reader.setStrictness(Strictness.STRICT);
            reader.skipValue();
            // skipValue consumes one value; requiring END_DOCUMENT afterwards rejects trailing
            // content, so "{}{}" fails.
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (Exception e) {
            return false;
        }
    }
}
