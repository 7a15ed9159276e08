/*
 * Form bean that builds a question and its answer options and hands them to the injected question
 * bean for storage. addOption and removeOptionEvent grow and shrink the option list between
 * requests. addQuestion then copies the text and each option into new entities, links each option
 * to the question in both directions, saves the question and sets the message shown to the user.
 */
package eltenix.web.beans;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import org.apache.log4j.Logger;

import eltenix.business.controller.QuestionBCLocal;
import eltenix.business.entities.Question;
import eltenix.business.entities.QuestionOption;

public class AddQuestionFrom {
	
	Logger log = Logger
	.getLogger(AddQuestionFrom.class);
	
	

	private List<QuestionOptionBean> options = new ArrayList<QuestionOptionBean>();

	private String questionText;
	
	private int indexToRemove;
	
	private String message;
	
	@EJB(name="QuestionBCBean")
	QuestionBCLocal bc;
	
	public String getQuestionText() {
		return questionText;
	}
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
	
	public void removeOptionEvent(ActionEvent e) {
		log.debug("Removing an option");
		
		UIComponent component = e.getComponent();
	    // Requires an "indexToRemove" attribute on the component; without it toString throws a
	    // NullPointerException. The value is the clicked row's position in the list.
	    String  attributeVal = component.getAttributes().get("indexToRemove").toString();
	    log.debug(attributeVal);
	    // Calls remove(int), so a value outside 0..size-1 throws IndexOutOfBoundsException. Later
	    // rows shift down one place.
	    options.remove(Integer.parseInt(attributeVal));
		
	}
	
	public String addOption() {
		log.debug("Adding a question option.");
		QuestionOptionBean qo = new QuestionOptionBean(options);
		// The id is the list size before adding, so it is 0 for the first option and 2 for the
		// third. Ids are not renumbered after a removal.
		qo.setId(options.size());
		options.add(qo);
		return null;
	}
	
	public String addQuestion() {
		log.debug("Adding a question. Options are:");
		Question q = new Question();
		q.setQuestionText(questionText);
		for (QuestionOptionBean option: this.options) {
			QuestionOption qo = new QuestionOption();
			qo.setOptionText(option.getOptionText());
			qo.setCorrect(option.isCorrect());
			q.getOptions().add(qo);
			// Sets the back-reference so each option points to its question as well as sitting in
			// its list.
			qo.setQuestion(q);
			log.debug("option added");
		}
		bc.createQuestion(q);
		message = "Question added: " + q.getId();
		log.debug("Question persisted");
		// Returns the addquestion outcome, while addOption returns null to stay on the current
		// view.
		return "addquestion";
	}
	
	public List<QuestionOptionBean> getOptions() {
		return options;
	}
	public void setOptions(List<QuestionOptionBean> options) {
		this.options = options;
	}
	public int getIndexToRemove() {
		return indexToRemove;
	}
	public void setIndexToRemove(int indexToRemove) {
		this.indexToRemove = indexToRemove;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
