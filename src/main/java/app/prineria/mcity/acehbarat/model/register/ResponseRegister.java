/*
 * Response for a register call; adds nothing to what BaseMessage holds.
 */
package app.prineria.mcity.acehbarat.model.register;

import app.prineria.mcity.acehbarat.model.base.BaseMessage;

public class ResponseRegister extends BaseMessage {
}
