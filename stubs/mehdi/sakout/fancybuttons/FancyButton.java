/*
 * Small working replacement for the FancyButton library: a button usable in layouts whose icon
 * glyph, once set, stands before its text.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    private String icon = "";
    private String text;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = getText().toString();
    }

    public void setText(String text) {
        this.text = text;
        super.setText(icon.isEmpty() ? text : icon + " " + text);
    }

    public void setIconResource(String icon) {
        this.icon = icon;
        setText(text);
    }
}
