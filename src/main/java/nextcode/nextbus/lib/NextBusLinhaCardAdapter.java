/*
 * Shows bus lines as cards in a RecyclerView and passes taps back to the owning activity. Items
 * are added with ItemSetar or replaced through animateTo, which removes, inserts and reorders
 * entries in place so RecyclerView can animate each change. Binding fills a card and colors the
 * number strip by range. Taps on the number or name open the line, and taps on the star flip its
 * favorite mark and report it to the activity.
 */
package nextcode.nextbus.lib;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nextcode.nextbus.NextBusLinhaActivity;
import nextcode.nextbus.R;
import nextcode.nextbus.database.model.LinhasStructure;

public class NextBusLinhaCardAdapter extends RecyclerView.Adapter<NextBusLinhaCardAdapter.ViewHolder> 
{
	//Objetos
	private NextBusLinhaActivity io_activity;
	
    /**
     * Public, and getItems returns this same list, so changes made through it bypass the notify
     * calls below.
     */
    public List<LinhasStructure> mItems;

    //Construtor
    public NextBusLinhaCardAdapter(NextBusLinhaActivity ao_activity) 
    {
    	//Objetos
        super();
        mItems = new ArrayList<LinhasStructure>();
        
        //Setar
        io_activity = ao_activity;
    }
    
    /**
     * Builds a partial entry holding only number, name, itinerary and favorite. No notify call is
     * made, so cards already on screen do not update until one is.
     */
    public void ItemSetar(int ai_numero, String as_nome, String as_itinerario, boolean ab_favorito) 
    {
    	LinhasStructure item = new LinhasStructure();
        
        //Set Propriedades
        item.setNumero(ai_numero);
        item.setNome(as_nome);
        item.setFavoritado(ab_favorito);
        item.setItinerario(as_itinerario);
        
    	//Add Item
        mItems.add(item);
    }

    public List<LinhasStructure> getItems() 
    {
        return mItems;
    }

    @Override
    public int getItemCount() 
    {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) 
    {
        View v = LayoutInflater.from(viewGroup.getContext())
                               .inflate(R.layout.nextbus_linhas_card_item, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) 
    {
        // The item is final so the click listeners can capture it. The favorite listener changes
        // this same object, so the star stays right when the card is bound again.
        final LinhasStructure item = mItems.get(i);
        
        //Itens
        viewHolder.io_txf_numero.setText(""+item.getNumero());
        viewHolder.io_txf_numero.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				// The line number is read back from the text view, which holds getNumero as text.
				io_activity.GoNextActivity(viewHolder.io_txf_numero.getText().toString());
			}
		});
        
        viewHolder.io_itinerario.setText(item.getItinerario()); 
        
        viewHolder.io_txf_nome.setText(item.getNome());
        viewHolder.io_txf_nome.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v)
			{
				io_activity.GoNextActivity(viewHolder.io_txf_numero.getText().toString());
			}
		});
        
        //Favorito
        if(item.isFavoritado())
        {
        	viewHolder.io_imv_favorito.setImageResource(R.drawable.nextbus_favoritado_icon);
        }
        else
        {
        	viewHolder.io_imv_favorito.setImageResource(R.drawable.nextbus_favorito_icon);
        }
        
        //Action Click Favorito
        viewHolder.io_imv_favorito.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				// Flips the icon, the in-memory item and the activity's stored mark together,
				// passing the activity the line number and the new value.
				if(item.isFavoritado())
				{
					viewHolder.io_imv_favorito.setImageResource(R.drawable.nextbus_favorito_icon);
					
					//Set Item
					item.setFavoritado(false);
					
					//Atualizar
					io_activity.FavoritoUpdate(viewHolder.io_txf_numero.getText().toString(), false);
				}
				else
				{
					viewHolder.io_imv_favorito.setImageResource(R.drawable.nextbus_favoritado_icon);
					
					//Set Item
					item.setFavoritado(true);
					
					//Atualizar
					io_activity.FavoritoUpdate(viewHolder.io_txf_numero.getText().toString(), true);
				}
			}
		});
        
        //Cor de fundo conforme a faixa do número da linha
        int numero = Integer.parseInt(viewHolder.io_txf_numero.getText().toString());
        
        // The number is parsed back from the text set above. Gray covers four exact numbers and
        // the other colors cover fixed ranges. For example, 150 gives yellow and 212 gives the
        // primary color, while 250 and 315 fall through to the accent color.
        if(numero == 20 || numero == 50 || numero == 60 || numero == 70)
    	{
    		viewHolder.io_numero.setBackgroundResource(R.color.colorGray);
    	}
    	else if(numero >= 100 && numero < 200)
        {
        	viewHolder.io_numero.setBackgroundResource(R.color.colorYellow);
        }
    	else if(numero >= 200 && numero <= 224)
        {
        	viewHolder.io_numero.setBackgroundResource(R.color.colorPrimary);
        }
    	else if(numero >= 300 && numero <= 314)
        {
        	viewHolder.io_numero.setBackgroundResource(R.color.colorBlue);
        }
    	else if(numero >= 400 && numero <= 410)
        {
        	viewHolder.io_numero.setBackgroundResource(R.color.colorMarrom);
        }
    	else if(numero >= 500 && numero <= 509)
        {
        	viewHolder.io_numero.setBackgroundResource(R.color.colorLaranja);
        }
    	else if(numero >= 600 && numero <= 601)
        {
        	viewHolder.io_numero.setBackgroundResource(R.color.colorVerdeMusgo);
        }
    	else
    	{
    		viewHolder.io_numero.setBackgroundResource(R.color.colorAccent);
    	}
    }

    /**
     * Looks up the card's views once, at creation, so binding does not search the layout each
     * time.
     */
    class ViewHolder extends RecyclerView.ViewHolder 
    {
        //Objetos
        public LinearLayout io_numero;
        
        public TextView  io_txf_numero;
        public TextView  io_itinerario;
        public TextView  io_txf_nome;
        public ImageButton  io_imv_favorito;
        
        //Construtor
        public ViewHolder(View itemView) 
        {
            //ViewHolder
            super(itemView);
            
            //Propriedades
            io_numero   	= (LinearLayout) itemView.findViewById(R.id.io_numero);
            io_txf_numero   = (TextView) itemView.findViewById(R.id.io_txf_numero);
            io_itinerario   = (TextView) itemView.findViewById(R.id.io_itinerario);
            io_txf_nome   	= (TextView) itemView.findViewById(R.id.io_txf_nome);
            io_imv_favorito	= (ImageButton) itemView.findViewById(R.id.io_imv_favorito);
        }
    }

	//Remover Item 
	public LinhasStructure removeItem(int position) 
	{
		//Removido
		final LinhasStructure model = mItems.remove(position);
		
		//Change
		notifyItemRemoved(position);
		
		return model;
	}

	//Adicionar Item
	public void addItem(int position, LinhasStructure model) {
	    //Add
		mItems.add(position, model);
	    
	    //Change
	    notifyItemInserted(position);
	}

	//Mover Item
	public void moveItem(int fromPosition, int toPosition) 
	{
		// Removing first and then inserting at toPosition matches the single move that
		// RecyclerView is told about.
		final LinhasStructure model = mItems.remove(fromPosition);

	    mItems.add(toPosition, model);
	    notifyItemMoved(fromPosition, toPosition);
	}

	//Atualizar lista com animação
	public void animateTo(List<LinhasStructure> models) 
	{
	    // Order matters: removals run first so additions insert at their target indexes, and moves
	    // then fix what remains. Items are matched with contains and indexOf, which for
	    // LinhasStructure means the same instance, not equal data. Example: with current [A, B, C]
	    // and new [C, A], B is removed, nothing is added, and A moves from 0 to 1, giving [C, A].
	    applyAndAnimateRemovals(models);
	    applyAndAnimateAdditions(models);
	    applyAndAnimateMovedItems(models);
	}

	//Remover itens ausentes da nova lista
	private void applyAndAnimateRemovals(List<LinhasStructure> newModels) 
	{
	    // Walks backwards so that removing index i does not shift the indexes still to be checked.
	    for (int i = mItems.size() - 1; i >= 0; i--) 
	    {
	        final LinhasStructure model = mItems.get(i);
	        if (!newModels.contains(model)) 
	        {
	            removeItem(i);
	        }
	    }
	}

	//Adicionar itens novos
	private void applyAndAnimateAdditions(List<LinhasStructure> newModels) 
	{
	    for (int i = 0, count = newModels.size(); i < count; i++) 
	    {
	        final LinhasStructure model = newModels.get(i);
	        if (!mItems.contains(model)) 
	        {
	            // Puts the newcomer at its index in the new list, and the move pass fixes any
	            // remaining order differences.
	            addItem(i, model);
	        }
	    }
	}

	//Reposicionar itens
	private void applyAndAnimateMovedItems(List<LinhasStructure> newModels) 
	{
	    // After the removals and additions both lists hold the same items, so each item is found
	    // by indexOf and moved to its target index.
	    for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) 
	    {
	        final LinhasStructure model = newModels.get(toPosition);
	        final int fromPosition = mItems.indexOf(model);
	        if (fromPosition >= 0 && fromPosition != toPosition) 
	        {
	            moveItem(fromPosition, toPosition);
	        }
	    }
	}
}
