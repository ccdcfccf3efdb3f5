/*
 * Response for a logout call; adds nothing to what BaseMessage holds.
 */
package app.prineria.mcity.acehbarat.model.logout;

import app.prineria.mcity.acehbarat.model.base.BaseMessage;

public class ResponseLogout extends BaseMessage {
}
