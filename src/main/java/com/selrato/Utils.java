package com.selrato;

import java.io.FileReader;
import java.io.FileWriter;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Utils {


    /**
     * Returns an empty object on any failure, including a missing file, bad JSON or a non-object
     * root, so callers cannot tell these apart.
     */
    public static JSONObject jsonReader(String filename) {
        try (FileReader reader = new FileReader(filename)) {
            JSONParser parser = new JSONParser();
            Object obj = parser.parse(reader);
            return (JSONObject) obj;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Replaces the file's contents and returns false on any error instead of throwing.
     */
    public static boolean jsonWriter(String filename, JSONObject json) {
        try (FileWriter file = new FileWriter(filename)) {

            file.write(json.toJSONString());
            file.flush();

            return true;

        } catch (Exception e) {
            return false;
        }
    }
}
