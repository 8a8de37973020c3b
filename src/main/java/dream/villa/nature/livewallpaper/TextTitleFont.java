/*
 * A text view that sets its typeface to "Pr IV 44 Ausg3.ttf" from the app's assets when it is
 * inflated with XML attributes. When it is constructed in code without attributes, it keeps the
 * default typeface.
 */
package dream.villa.nature.livewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextTitleFont extends AppCompatTextView {
	public TextTitleFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public TextTitleFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TextTitleFont(Context context) {

		super(context);
		init(null);
	}

	/**
	 * The attribute set only decides whether the font is applied. The typed array is obtained and
	 * then recycled.
	 */
	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.MyMainTextView);

			Typeface myTypeface = Typeface.createFromAsset(
					getContext().getAssets(), "Pr IV 44 Ausg3.ttf");
			setTypeface(myTypeface);
			a.recycle();
		}
	}
}
