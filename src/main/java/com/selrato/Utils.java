package com.selrato;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Utils {


    /**
     * Returns an empty object when the file is missing, and null when it exists but cannot be read
     * as a JSON object.
     */
    public static JSONObject jsonReader(String filename) {
        try (FileReader reader = new FileReader(filename)) {
            JSONParser parser = new JSONParser();
            Object obj = parser.parse(reader);
            return (JSONObject) obj;
        } catch (Exception e) {
            return new File(filename).exists() ? null : new JSONObject();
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
