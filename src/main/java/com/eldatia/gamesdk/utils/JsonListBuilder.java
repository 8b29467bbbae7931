package com.eldatia.gamesdk.utils;

public class JsonListBuilder
{
    private static JsonListBuilder jsonListBuilder;

    public static JsonListBuilder getInstance()
    {
        if (jsonListBuilder == null)
            jsonListBuilder = new JsonListBuilder();
        return jsonListBuilder;
    }

    public String buildJson(String[] valueList, String[] textList)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for(int i=0; i<valueList.length; i++)
            sb.append("{\"text\":\"").append(valueList[i]).append("\",\"value\":\"").append(textList[i]).append("\"},");

        if (valueList.length > 0)
            sb.deleteCharAt(sb.length() - 1);
        sb.append("]");

        return sb.toString();
    }
}
