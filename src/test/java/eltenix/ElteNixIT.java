/*
 * Deploys the built war into embedded TomEE on a random port, drives the add-question page over
 * HTTP and checks the rows that reach the in-memory HSQLDB database. The static container and
 * connection are opened once before all tests and closed after them. Each test begins with
 * post(null) for a fresh session, since every later post sends the view state of the page the
 * previous one fetched.
 */
package eltenix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import eltenix.business.controller.QuestionBCLocal;
import eltenix.business.entities.Question;

/**
 * Deploys the packaged webapp in TomEE embedded and uses its page over HTTP as a browser would.
 */
public class ElteNixIT {

	private static Container container;

	private static Connection db;

	private String page;

	@BeforeClass
	public static void start() throws Exception {
		container = new Container(new Configuration().randomHttpPort());
		container.deploy("eltenix", new File("target/eltenix.war"));
		// A mem: database lives only inside this JVM, so reading the webapp's rows relies on the
		// container running here under the same database name.
		db = DriverManager.getConnection("jdbc:hsqldb:mem:eltenix", "sa", "");
	}

	@AfterClass
	public static void stop() throws Exception {
		db.close();
		container.close();
	}

	@Test
	public void addsQuestionWithOptions() throws Exception {
		// 300 characters, to check that long question text is stored whole.
		String text = String.join("", Collections.nCopies(300, "x"));
		post(null);
		// Two add submissions give option rows 0 and 1, which the next post fills.
		post("f:add=");
		post("f:add=");
		// Lyon sends no c field, and the expected row stores it as not correct.
		post("f:q=" + text + "&f:o:0:t=Paris&f:o:0:c=true&f:o:1:t=Lyon&f:save=");
		String id = find("Question added: (\\d+)").get(0);
		assertEquals(Arrays.asList(text), rows("select questiontext from question where id = ?", id));
		assertEquals(Arrays.asList("Paris 1", "Lyon 0"),
				rows("select optiontext || ' ' || cast(correct as varchar(1)) from questionoption where question_id = ? order by id", id));
	}

	@Test
	public void removesTheClickedOption() throws Exception {
		post(null);
		post("f:add=");
		post("f:add=");
		post("f:add=");
		post("f:o:0:t=A&f:o:1:t=B&f:o:2:t=C&f:o:1:r=");
		assertEquals(Arrays.asList("A", "C"), find("name=\"f:o:\\d+:t\" type=\"text\" value=\"(\\w*)"));
		post("f:add=");
		// The add made an empty row 2; D fills it while row 1, now C, is removed, leaving A and D
		// for save to store without resending texts.
		post("f:o:2:t=D&f:o:1:r=");
		post("f:save=");
		String id = find("Question added: (\\d+)").get(0);
		assertEquals(Arrays.asList("A", "D"), rows("select optiontext from questionoption where question_id = ? order by id", id));
	}

	@Test
	public void createQuestionIgnoresTheCallersId() throws Exception {
		QuestionBCLocal bc = (QuestionBCLocal) container.getJndiContext().lookup("java:global/eltenix/QuestionBCBean");
		Question q = new Question();
		q.setId(1000);
		bc.createQuestion(q);
		// None under the caller's id, exactly one under the id q holds after the call.
		assertEquals(Arrays.asList("0"), rows("select count(*) from question where id = ?", 1000));
		assertEquals(Arrays.asList("1"), rows("select count(*) from question where id = ?", q.getId()));
	}

	// Opens the page in a new session when fields is null, else submits them with the page's view state.
	private void post(String fields) throws Exception {
		if (fields == null) {
			// A new default cookie manager forgets the old session cookie for every URLConnection.
			CookieHandler.setDefault(new CookieManager());
		}
		URLConnection c = new URL("http://localhost:" + container.getConfiguration().getHttpPort()
				+ "/eltenix/addquestion.xhtml").openConnection();
		if (fields != null) {
			c.setDoOutput(true);
			// The view state comes from the page fetched by the previous post.
			String state = URLEncoder.encode(find("ViewState\" id=\"[^\"]*\" value=\"([^\"]*)").get(0), "UTF-8");
			c.getOutputStream().write((fields + "&f_SUBMIT=1&javax.faces.ViewState=" + state).getBytes("UTF-8"));
		}
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
			// \A matches only at input start, so next() returns the whole body.
			page = s.useDelimiter("\\A").next();
		}
	}

	/**
	 * Group 1 of each match in the last page, in page order; empty when none match.
	 */
	private List<String> find(String regex) {
		List<String> found = new ArrayList<String>();
		Matcher m = Pattern.compile(regex).matcher(page);
		while (m.find()) {
			found.add(m.group(1));
		}
		return found;
	}

	private List<String> rows(String sql, Object id) throws Exception {
		PreparedStatement s = db.prepareStatement(sql);
		s.setObject(1, id);
		ResultSet r = s.executeQuery();
		List<String> rows = new ArrayList<String>();
		while (r.next()) {
			rows.add(r.getString(1));
		}
		return rows;
	}
}
