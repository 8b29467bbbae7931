/*
 * Builds a JSON array of objects with text and value fields from two parallel string arrays,
 * through one shared instance.
 */
package com.eldatia.gamesdk.utils;

public class JsonListBuilder
{
    private static JsonListBuilder jsonListBuilder;

    public static JsonListBuilder getInstance()
    {
        // Created on the first call and reused after that.
        if (jsonListBuilder == null)
            jsonListBuilder = new JsonListBuilder();
        return jsonListBuilder;
    }

    /**
     * Pairs the entries by index, so valueList must be at least as long as textList. For example,
     * {"a"} and {"1"} give [{"text":"a","value":"1"}].
     */
    public String buildJson(String[] textList, String[] valueList)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for(int i=0; i<textList.length; i++)
            sb.append("{\"text\":\"").append(textList[i]).append("\",\"value\":\"").append(valueList[i]).append("\"},");

        // Removes the comma after the last object; an empty textList skips this step and yields
        // "[]".
        if (textList.length > 0)
            sb.deleteCharAt(sb.length() - 1);
        sb.append("]");

        return sb.toString();
    }
}
