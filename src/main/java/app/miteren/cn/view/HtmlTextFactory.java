/*
 * Builds marquee item views: a String item becomes a TextView rendered as HTML, led by a colored
 * bullet, with every part between '{' and '}' in the same color. Any other item type gives an
 * empty TextView.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public class HtmlTextFactory<E extends CharSequence> extends BaseMarqueeAdapter<TextView, E>
{
	public HtmlTextFactory(Context context)
	{
		super(context);
	}

	@Override
	public TextView createView(E data)
	{
		final TextView view = new TextView(context);
		if (data instanceof String) {
			String msg = (String) data;
			String[] split = new String[msg.length()];
			String temp = "";
			for (int i = 0; i < msg.length(); i++) {
				split[i] = msg.substring(i, i + 1);
				if (split[i].equals("{")) {
					split[i] = "<font color= #FF6545>";
				} else if (split[i].equals("}")) {
					split[i] = "</font>";
				}
				temp = temp + split[i];
			}

			Spanned spanned = Html.fromHtml("<font color= #FF6545>\u00b7 </font>" + temp);
			view.setText(spanned);
		}
		return view;
	}
}
