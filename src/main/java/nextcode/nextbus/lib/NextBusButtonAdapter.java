package nextcode.nextbus.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * NextBusButtonAdapter
 */
public class NextBusButtonAdapter extends BaseAdapter
{
    private Context mContext;
    private String[] horarios;
    	
    /**
     * Position of the highlighted time, set once and never cleared here. So each adapter instance
     * highlights at most one time: the first qualifying one bound, which depends on scroll order.
     */
    private int il_proximo = -1;

    //Construtor
    public NextBusButtonAdapter(Context c, String[] pHorarios)
    {
        //Adapter
        mContext = c;
       
        horarios = pHorarios;
    }

    //getCount
    public int getCount() 
    {
        // One button per schedule entry.
        return horarios.length;
    }

    //getItem
    public Object getItem(int position) 
    {
        return null;
    }

    //getItemId
    public long getItemId(int position) 
    {
        return 0;
    }
    
    //Parser
    SimpleDateFormat formatter = new SimpleDateFormat("kk:mm");

    //getView
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        //Objetos
        Button btn_horarios;
        Date   lo_data_atual = new Date();
        
        // A highlighted button is not reused: its yellow background would mark another time.
    	if (convertView == null || convertView.getBackground() instanceof ColorDrawable) 
        {  
            //Background
            btn_horarios = new Button(mContext);
            btn_horarios.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            btn_horarios.setPadding(8, 8, 8, 8);
        }
        else 
        {
            btn_horarios = (Button) convertView;
        }

        //Hora Atual
		try 
		{
			// Rebuilding the time from hours and minutes drops the real date, so it can be
			// compared with the parsed schedule entries.
			lo_data_atual = formatter.parse(lo_data_atual.getHours()+ ":" + lo_data_atual.getMinutes());
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}

        //Texto Botão
        btn_horarios.setText(horarios[position]);
        
        // An unparseable entry still shows its text but is never highlighted.
        try 
        {
        	//Objetos
	    	Date lo_data_horario = formatter.parse(horarios[position].trim());
        	    
	    	//Destaca o primeiro horário posterior à hora atual
	    	if(position == il_proximo || lo_data_horario.getTime() > lo_data_atual.getTime() && il_proximo < 0)
	    	{
	    		btn_horarios.setBackgroundColor(Color.YELLOW);
	    		btn_horarios.requestFocus();
	    		
	    		il_proximo = position;
	    	}
	    } 
        catch (ParseException e) 
        {
	    	e.printStackTrace();
	    }
	   
    	return btn_horarios;
    }
}
