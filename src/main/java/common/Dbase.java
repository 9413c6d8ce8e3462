/*
 * Wraps a single JDBC connection for plain SQL strings. It also holds the statement and result set
 * of the latest query as fields. A factory or the field defaults set the driver and URL, and Open
 * must then be called. Query returns a ResultSet that this object owns. That result set is closed
 * by the next Query, execute, Reset or Close. execute uses a statement of its own and rethrows
 * failures.
 */
package common;

import com.drasalin.config.Dict;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Dbase 
{
  
  private Connection Conn=null;
  Statement Stmt=null;
  public ResultSet RecordSet=null;
  
  public String Hostname="127.0.0.1";
  public String Port="3306";
  public String User="root";
  public String Password="";
  public String Database="";
  public String Driver="com.mysql.jdbc.Driver";
   
  /**
   * This URL is built once from the field defaults; later edits to Hostname or Port do not change
   * it unless the four-argument Open is called.
   */
  public String URL="jdbc:mysql://"+Hostname+":"+Port+"/db_puas?user="+User+"&password=YOUR_PASSWORD";
  
  	//使用指定参数连接数据库
  	public void Open(String AHost,String AUser,String APassword,String ADatabase)
	{
		Hostname=AHost;
		User=AUser;
		Password=APassword;
		Database=ADatabase;
		
		// Port is not a parameter, so the current Port field is reused.
		URL="jdbc:mysql://"+Hostname+":"+Port+"/"+Database+"?user="+User+"&password="+Password;
		
		this.Open();
	}

	//使用已设置好的参数连接数据库
	public void Open()
	{
		try
		{
			Class.forName(this.Driver);	
			this.Conn=DriverManager.getConnection(URL);
		}
		catch(Exception e)
		{				
			// On failure Conn keeps its previous value, so after a first failed Open, Query
			// returns null and execute throws "no connection".
			System.out.println("[DBase] Open: ERROR="+e.getMessage()); 
		}
	}
	
	//重设 （关闭记录集，清空声明对象为可回收）
	public void Reset(){
		if(RecordSet!=null){
			try {
				RecordSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				// The field is cleared even when close fails, so Reset can be called again.
				RecordSet=null;
			}
		}
		
		if(Stmt!=null){
			try {
				Stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				Stmt=null;
			}
		}
	}
	
	//关闭连接
	public void Close(){		
		this.Reset();
		if(this.Conn==null) return;
		try {
			this.Conn.close();
		} catch (SQLException e) {
			System.err.println("[DBase] Close: ERROR="+e.getMessage());
		}
		
	}
  
	public ResultSet Query(String sql){
		//重设所有变量
		this.Reset();
		
		//创建一个statement并执行查询
		try{
			if(Conn==null) throw new SQLException("no connection");
			Stmt = Conn.createStatement();			
			RecordSet = Stmt.executeQuery(sql);
		}
		catch(SQLException e ){
			System.err.println("executeQuery:" + e.getMessage());
		}

		// RecordSet is null after any failure, because Reset cleared it first.
		return RecordSet;
	}

	//执行不需要返回数据的sql语句，失败时抛出异常
	public void execute(String sql) throws SQLException{
		// Reset here closes any result set a caller is still reading from an earlier Query.
		this.Reset();
		Statement stmt = null;
		
		try{
			if(Conn==null) throw new SQLException("no connection");
			stmt = Conn.createStatement();
			stmt.execute(sql);			
		}
		catch(SQLException e){
			System.out.println("ExecuteUpdate:"+e.getMessage());
			throw e;
		}
		finally{
			if(stmt!=null){
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static Dbase GetConnection(){
		Dbase db=new Dbase();
		// The driver stays the MySQL default; only the URL comes from Dict.
		db.URL = Dict.Database_ConnectionString;
		return db;
	}
	
	public static Dbase GetLite(){
		Dbase db=new Dbase();
		db.Driver= "org.sqlite.JDBC";
		// An in-memory SQLite database lasts only as long as its connection.
		db.URL = "jdbc:sqlite::memory:";
		return db;
	}
	
	public static Dbase GetLite(String file){
		Dbase db=new Dbase();
		db.Driver= "org.sqlite.JDBC";
		db.URL = "jdbc:sqlite:"+file;
		return db;
	}
}
