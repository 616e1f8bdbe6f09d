/*
 * A ListView that adds no behaviour; its one constructor is the form used when it is inflated from
 * XML.
 */
package nextcode.nextbus.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * NextcodeListView
 */
public class NextcodeListView extends ListView
{
    //Construtor
    public NextcodeListView(Context ao_context, AttributeSet ao_attrs)
    {
        super(ao_context, ao_attrs);
    }
}
