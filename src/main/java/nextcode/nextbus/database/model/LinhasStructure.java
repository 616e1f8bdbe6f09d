/*
 * Holds one row of the bus-line table, together with the SQL names and statements that define that
 * table. The helper and the DAO share the column constants, and the DAO's column array and cursor
 * positions follow the order declared here. The class defines no equals, so two instances holding
 * the same data still count as different objects.
 */
package nextcode.nextbus.database.model;

//LinhasStructure
public class LinhasStructure 
{
	/**
	 * Filled from _id, which seeding sets explicitly to the index of the properties key.
	 */
	private long    id;
    private int     numero;
    private String  nome;
    private String  partida;
    private String  horarios;
    private String  itinerario;
    private String  observacoes;
    /**
     * Kept as a boolean here but stored as the text 'true' or 'false' in the table.
     */
    private boolean favoritado;
    
    //DB Structure
    public static final String TABLE_NAME         = "nextbus_linhas";
    /**
     * Named _id, the key column name that Android cursor adapters expect.
     */
    public static final String COLUMN_ID          = "_id";
    public static final String COLUMN_NUMERO      = "numero";
    public static final String COLUMN_NOME 	      = "nome";
    public static final String COLUMN_PARTIDA     = "partida";
    public static final String COLUMN_HORARIOS    = "horarios";
    public static final String COLUMN_ITINERARIO  = "itinerario";
    public static final String COLUMN_OBSERVACOES = "observacoes";
    public static final String COLUMN_FAVORITADO  = "favoritado";
  
    /**
     * Every column is not null, so each seed insert must supply all eight values, the first being
     * the id the helper adds.
     */
    public static final String CREATE_TABLE =
    		  "create table " + TABLE_NAME
    		+ "("
    		+ COLUMN_ID 		   + " integer primary key autoincrement,"
    		+ COLUMN_NUMERO 	   + " integer not null,"
    		+ COLUMN_NOME 		   + " text not null,"
    		+ COLUMN_PARTIDA 	   + " text not null,"
    		+ COLUMN_HORARIOS 	   + " text not null,"
    		+ COLUMN_ITINERARIO    + " text not null,"
    		+ COLUMN_OBSERVACOES   + " text not null,"
    		+ COLUMN_FAVORITADO    + " text not null"
            + ");";
    
    /**
     * The "if exists" clause lets onUpgrade run even when the table is missing.
     */
    public static final String DROP_TABLE   = "drop table if exists " + TABLE_NAME + ";";
    
    public long getId() 
    {
		return id;
	}

	public void setId(long id) 
	{
		this.id = id;
	}
	
	public int getNumero() 
	{
		return numero;
	}
	
	public void setNumero(int numero) 
	{
		this.numero = numero;
	}
	
	public String getNome() 
	{
		return nome;
	}
	
	public void setNome(String nome) 
	{
		this.nome = nome;
	}
	
	public String getPartida() 
	{
		return partida;
	}
	
	public void setPartida(String partida) 
	{
		this.partida = partida;
	}
	
	public String getHorarios() 
	{
		return horarios;
	}
	
	public void setHorarios(String horarios) 
	{
		this.horarios = horarios;
	}
	
	public String getItinerario() 
	{
		return itinerario;
	}
	
	public void setItinerario(String itinerario) 
	{
		this.itinerario = itinerario;
	}
	
	public String getObservacoes() 
	{
		return observacoes;
	}
	
	public void setObservacoes(String observacoes) 
	{
		this.observacoes = observacoes;
	}
	
	public boolean isFavoritado() 
	{
		return favoritado;
	}
	
	public void setFavoritado(boolean favoritado) 
	{
		this.favoritado = favoritado;
	}
}
