/*
 * Adapter for a list of fixed images, one row per drawable id in apoiadores, in array order; each
 * row is a stretched ImageView of fixed height.
 */
package nextcode.nextbus.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import nextcode.nextbus.R;

/**
 * NextBusApoiadoresAdapter: one row per supporter, showing its banner.
 */
public class NextBusApoiadoresAdapter extends BaseAdapter
{
    private Context mContext;

    /**
     * getCount, getItem and getView all read this array, so adding an id here adds a row.
     */
    private int[] apoiadores = { R.drawable.nextbus_anunciante_bannermenor_dubom, R.drawable.nextbus_anunciante_bannermenor_madureira };

    //Construtor
    public NextBusApoiadoresAdapter(Context c)
    {
        mContext = c;
    }

    //getCount
    public int getCount()
    {
        return apoiadores.length;
    }

    //getItem
    public Object getItem(int position)
    {
        return apoiadores[position];
    }

    //getItemId
    public long getItemId(int position)
    {
        return position;
    }

    //getView
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as it is, which holds because getView here only ever returns
        // ImageViews.
        ImageView img_apoiador = (convertView == null) ? new ImageView(mContext) : (ImageView) convertView;

        // The height 200 is in pixels, not dp; FIT_XY below stretches each banner to fill the row,
        // ignoring its aspect ratio.
        img_apoiador.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
        img_apoiador.setScaleType(ImageView.ScaleType.FIT_XY);
        img_apoiador.setImageResource(apoiadores[position]);

        return img_apoiador;
    }
}
