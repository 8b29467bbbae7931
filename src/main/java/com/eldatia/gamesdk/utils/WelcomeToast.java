/*
 * Shows a long toast near the top of the screen that greets the returning user by name. It is laid
 * out as a row holding a logo and the greeting, over a background image. Both images are decoded
 * through BitmapHelper from byte arrays held in ImageTemplates.
 */
package com.eldatia.gamesdk.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatia.gamesdk.data.ImageTemplates;

public class WelcomeToast
{
    public static void showWelcomeToast(Context context, String username)
    {
        LinearLayout ll = new LinearLayout(context);
        ll.setPadding(10, 10, 15, 10);
        ll.setGravity(Gravity.CENTER);
        Toast toast = new Toast(context);
        // The toast is centred horizontally and sits 80 pixels below the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 80);
        toast.setDuration(Toast.LENGTH_LONG);
        
        ImageView logo = new ImageView(context);
        BitmapHelper bh = new BitmapHelper();
        ImageTemplates it = new ImageTemplates();
        // decodeBytes returns null when the bytes can't be decoded, which leaves the logo blank.
        logo.setImageBitmap(bh.decodeBytes(it.jpegData, null));
        ll.addView(logo, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        ll.setBackgroundDrawable(new BitmapDrawable(bh.decodeBytes(it.pngData, null)));
        ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView msg = new TextView(context);
        // The name comes first, then a comma and a fixed greeting, so "tom" becomes "tom,欢迎您回来".
        msg.setText(username + "," + "欢迎您回来");
        ll.addView(msg, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        // The custom layout replaces the toast's default view, so the toast's own text is never
        // set.
        toast.setView(ll);
        toast.show();
    }
}
