/*
 * Local business interface the web form uses to save questions.
 */
package eltenix.business.controller;

import javax.ejb.Local;

import eltenix.business.entities.Question;

@Local
public interface QuestionBCLocal {

	public void createQuestion(Question question);
	
}
