/*
 * Response for a password update; adds nothing to what BaseMessage holds.
 */
package app.prineria.mcity.acehbarat.model.updateprofile;

import app.prineria.mcity.acehbarat.model.base.BaseMessage;

public class ResponseUpdatePassword extends BaseMessage {
}
