package nextcode.nextbus.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures to the full height of all its rows, so it can sit
 * inside a ScrollView.
 */
public class ExpandableHeightGridView extends GridView
{
    private boolean ib_expanded = false;

    //Construtor
    public ExpandableHeightGridView(Context ao_context, AttributeSet ao_attrs)
    {
        super(ao_context, ao_attrs);
    }

    public void setExpanded(boolean ab_expanded)
    {
        ib_expanded = ab_expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (ib_expanded)
        {
            // The largest height a measure spec can carry, so every row is measured.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
