/*
 * Creates the local SQLite database of bus lines and fills it with seed data. SQLiteOpenHelper
 * calls onCreate the first time the database is opened, and calls onUpgrade when the stored
 * version is below DATABASE_VERSION. Both build the table from LinhasStructure and then fill it
 * from a properties asset, so after an upgrade every row, favorite marks included, comes back as
 * the asset holds it.
 */
package nextcode.nextbus.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import nextcode.nextbus.database.model.LinhasStructure;

/**
 * Classe Helper de Utilização de Banco de Dados
 */
public class NextcodeDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Kept because onCreate and onUpgrade run later, when the database is first opened, and need
	 * it to reach the assets.
	 */
	private Context io_context;
	
    private static final String DATABASE_NAME = "nextbus.db";
    /**
     * Raising this number makes the next open run onUpgrade, which drops the table and seeds it
     * again.
     */
    private static final int    DATABASE_VERSION = 2;

    //Construtor
    public NextcodeDatabaseHelper(Context ao_context) 
    {
        super(ao_context, DATABASE_NAME, null, DATABASE_VERSION);
        
        io_context = ao_context;
    }

    //onCreate
    @Override 
    public void onCreate(SQLiteDatabase db) 
    {
    	db.execSQL(LinhasStructure.CREATE_TABLE);
        InsertProperties(db);
    }

    //onUpgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
    	db.execSQL(LinhasStructure.DROP_TABLE);
    	db.execSQL(LinhasStructure.CREATE_TABLE);
        InsertProperties(db);
    }
    
    //Insere as linhas do arquivo de propriedades, usando o índice como _id
    public void InsertProperties(SQLiteDatabase db)
    {
    	try 
		{
			//Obj
			AssetManager lo_assets = io_context.getAssets(); 
	      	InputStreamReader linhas_input = new InputStreamReader(lo_assets.open("linhas_teste.properties"));
	        Properties      linhas_properties  = new Properties();
	        
	        //Processo
			linhas_properties.load(linhas_input);
			linhas_input.close();
			String ls_command;
			
			// Reads keys linha1 through linha126, and each value must be a full insert statement
			// containing "values(". The index is put in as the first value, so for i = 3
			// "values('x'" becomes "values(3,'x'", and that number becomes the row's _id.
			for(int i = 1; i < 127; i++)
			{
				ls_command = linhas_properties.getProperty("linha" + i);
				ls_command = ls_command.replace("values(", "values(" + i + ",");
				
				db.execSQL(ls_command);
			}
		} 
		catch (IOException e) 
		{
			// Only opening, loading or closing the asset can throw here, and all of that happens
			// before the loop, so this path leaves the table created but empty.
			e.printStackTrace();
		}
    }
}
