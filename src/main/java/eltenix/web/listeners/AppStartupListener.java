/*
 * When the web application starts, this recreates the question table through the data source found
 * in JNDI under jdbc/ElteNix. It drops any existing table first, so stored questions are lost on
 * each restart.
 */
package eltenix.web.listeners;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class AppStartupListener implements ServletContextListener {
	
	private static Logger log = Logger
			.getLogger(AppStartupListener.class);
	
    public AppStartupListener() {
    }

	public void contextInitialized(ServletContextEvent arg0) {
		log.debug("Initializing application");
		createDatabase();
	}

	public void contextDestroyed(ServletContextEvent arg0) {
		log.debug("Shutting down application");
	}
	
	private void createDatabase() {
		log.debug("Creating database");
		Connection con = null;
		try {
			// Obtain our environment naming context
			Context initCtx = new InitialContext();
			Context envCtx = (Context) initCtx
					.lookup("java:comp/env");

			// Look up our data source
			DataSource ds = (DataSource) envCtx
					.lookup("jdbc/ElteNix");
			con = ds.getConnection();
			String sql;
			
			Statement stmt = con.createStatement();
			
			// The drop fails when the table is missing. That error is logged and ignored so the
			// create below still runs.
			try {
				sql = "drop table question";
				stmt.execute(sql);
			} catch (Exception e) {
				log.debug("Table does not exist. Will create one");
			}
			
			sql = "create table question (id integer, questiontext varchar(1000))";
			stmt.execute(sql);
			
			log.debug("Db created");
		} catch (Exception e) {
			// Lookup and SQL failures are only logged, so application startup goes on.
			log.error("error",e);
		} finally {
			// The connection is closed whether the steps above succeed or fail.
			if (con != null) {
				try {
					con.close();
				} catch (Exception e) {
					log.error("Error closing database connection.");
				}
			}
		}
	}
	
}
