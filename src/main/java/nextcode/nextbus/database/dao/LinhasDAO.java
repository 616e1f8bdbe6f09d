/*
 * Reads and updates the bus-line table for the screens, turning each row into a LinhasStructure.
 * Every method calls the inherited Open, runs one query or update on the inherited db, walks and
 * closes any cursor, and then calls Close before returning. The database comes from the helper
 * built in the constructor, which creates the table and fills it the first time it is used.
 */
package nextcode.nextbus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nextcode.nextbus.database.NextcodeDatabaseHelper;
import nextcode.nextbus.database.model.LinhasStructure;

//Classe LinhasDAO
public class LinhasDAO extends NextcodeAbstractDAO
{
    //Colunas
    private final String[] colunas  = { LinhasStructure.COLUMN_ID		   , LinhasStructure.COLUMN_NUMERO, 
    								    LinhasStructure.COLUMN_NOME 		, LinhasStructure.COLUMN_PARTIDA,
    								    LinhasStructure.COLUMN_HORARIOS  , LinhasStructure.COLUMN_ITINERARIO,
    								    LinhasStructure.COLUMN_OBSERVACOES, LinhasStructure.COLUMN_FAVORITADO };
    
    public LinhasDAO(Context ao_context) 
    {
        super();

        db_helper = new NextcodeDatabaseHelper(ao_context);
    }

    //Select All Favoritos
    public List<LinhasStructure> SelectFavoritos() throws SQLException 
    {
    	//Variáveis
    	ArrayList<LinhasStructure> lo_arl_dados = new ArrayList<LinhasStructure>();
    	
    	//Processo
    	Open();

    	// A distinct query grouped by line number, so a line with several departure rows appears
    	// once, and SQLite picks which of its rows supplies the other columns. Favorites are
    	// matched on the text 'true' that Update writes.
    	Cursor cursor = db.query(true, LinhasStructure.TABLE_NAME, colunas, LinhasStructure.COLUMN_FAVORITADO + " = 'true'", null, LinhasStructure.COLUMN_NUMERO, null, null, null);
        
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop adds
        // nothing and an empty list is returned.
        cursor.moveToFirst();
        while(cursor.isAfterLast() == false) 
        {
        	lo_arl_dados.add(CursorToStructure(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        
        Close();
        
        return lo_arl_dados;
    }
    
    //Select All
    public List<LinhasStructure> SelectAll() throws SQLException 
    {
    	//Variáveis
    	ArrayList<LinhasStructure> lo_arl_dados = new ArrayList<LinhasStructure>();
    	
    	//Processo
    	Open();

    	// Same grouping as SelectFavoritos but without the filter, giving one entry per line
    	// number.
    	Cursor cursor = db.query(true, LinhasStructure.TABLE_NAME, colunas, null, null, LinhasStructure.COLUMN_NUMERO, null, null, null);
        
        cursor.moveToFirst();
        while(cursor.isAfterLast() == false) 
        {
        	lo_arl_dados.add(CursorToStructure(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        
        Close();
        
        return lo_arl_dados;
    }
    
    //Select Linha
    public List<LinhasStructure> SelectLinha(String as_linha) throws SQLException 
    {
    	//Variáveis
    	ArrayList<LinhasStructure> lo_arl_dados = new ArrayList<LinhasStructure>();

    	//Processo
    	Open();

    	// No grouping here, so every row with this number is returned, one for each departure
    	// point.
    	Cursor cursor = db.query(LinhasStructure.TABLE_NAME, 
    							colunas,
    							LinhasStructure.COLUMN_NUMERO +" = ?", new String[] { String.valueOf(as_linha) }, null, null, null);
    	
        cursor.moveToFirst();
        while(cursor.isAfterLast() == false) 
        {
        	lo_arl_dados.add(CursorToStructure(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        Close();
        
        return lo_arl_dados;
    }
    
    //Select Partida
    public LinhasStructure SelectPartida(String as_linha, String as_partida) throws SQLException 
    {
    	//Variáveis
    	LinhasStructure            lo_structure = new LinhasStructure();

    	//Processo
    	Open();

    	Cursor cursor = db.query(LinhasStructure.TABLE_NAME, 
    							colunas,
    							LinhasStructure.COLUMN_NUMERO +" = ? and " + LinhasStructure.COLUMN_PARTIDA + " = ?",
    							new String[] { String.valueOf(as_linha), String.valueOf(as_partida) }, null, null, null);
    	
        // Only the first match is used. With no match the method returns the blank LinhasStructure
        // made above, whose id and number are 0 and whose strings are null.
        cursor.moveToFirst();
        if(cursor.isAfterLast() == false) 
        {
        	lo_structure = CursorToStructure(cursor);
            cursor.moveToNext();
        }
        
        cursor.close();
        Close();
        
        return lo_structure;
    }
    
    //Update
    public void Update(String as_linha, boolean ab_favorito) throws SQLException 
    {
    	//Processo
    	Open();

    	//Data
    	ContentValues values = new ContentValues();
    	// Stored as the text 'true' or 'false', the form that the favorites filter and
    	// CursorToStructure compare against.
    	values.put(LinhasStructure.COLUMN_FAVORITADO, (ab_favorito == true) ? "true" : "false");
    	
    	// Matches on number only, so every departure row of the line gets the same mark.
    	db.update(LinhasStructure.TABLE_NAME, values, LinhasStructure.COLUMN_NUMERO+"=?", new String[] { String.valueOf(as_linha) });
     	Close();
    }
    
    //CursorToStructure
    public final LinhasStructure CursorToStructure(Cursor ao_cursor) 
    {
    	//Variaveis
    	LinhasStructure lo_structure = new LinhasStructure();
    	
    	//Processo
        lo_structure.setId(ao_cursor.getLong(0));
        // Cursor positions follow the order of colunas, so changing that array means changing
        // these indexes too.
        lo_structure.setNumero(ao_cursor.getInt(1));
        lo_structure.setNome(ao_cursor.getString(2));
        lo_structure.setPartida(ao_cursor.getString(3));
        lo_structure.setHorarios(ao_cursor.getString(4));
        lo_structure.setItinerario(ao_cursor.getString(5));
        lo_structure.setObservacoes(ao_cursor.getString(6));
        // Any stored value other than exactly 'true' reads as not favorite.
        lo_structure.setFavoritado(ao_cursor.getString(7).equals("true"));
        
        return lo_structure;
    }
}
