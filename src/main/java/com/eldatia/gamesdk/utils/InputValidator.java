/*
 * Checks user name and password text against fixed character sets. The check variants also show a
 * long toast explaining the rule when the text is rejected.
 */
package com.eldatia.gamesdk.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator
{
    /**
     * 验证是否为只包含英文和数字的字符串
     */
    public static boolean isAlphanumeric(String str)
    {
        // Null and empty strings are rejected first because the pattern's * also matches empty
        // text. matches needs the whole string to fit, so "abc1" passes and "abc 1" fails.
        if (str == null || "".equals(str))
            return false;
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    
    /**
     * 验证用户名的格式，只能输入英文或数字
     * 
     * @return true:用户名格式正确，false:用户名格式错误
     */
    public static boolean checkUsername(String str, Context context)
    {
        // Returns the same result as isAlphanumeric; the context is used only for the toast on
        // failure.
        boolean flag = isAlphanumeric(str);
        if (!flag)
            Toast.makeText(context, "用户名格式错误，只能输入英文或数字的组合。",
                    Toast.LENGTH_LONG).show();
        return flag;
    }
    
    /**
     * 验证是否为有效的密码，英文、数字和下划线的组合
     */
    public static boolean isValidPassword(String str)
    {
        // Works like isAlphanumeric but also accepts underscores, so "pass_01" passes and
        // "pass-01" fails.
        if (str == null || "".equals(str))
            return false;
        Pattern pattern = Pattern.compile("[a-zA-Z0-9_]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    
    /**
     * 检查密码
     */
    public static boolean checkPassword(String str, Context context)
    {
        // The context is used only to show the toast when the password is rejected.
        boolean flag = InputValidator.isValidPassword(str);
        if (!flag)
            Toast.makeText(context, "密码格式不正确,只能输入英文、数字或下划线的组合。",
               Toast.LENGTH_LONG).show();
        return flag;
    }
}
