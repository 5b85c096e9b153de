package ir.soldafen.mahansocial.Model.Response;

import ir.soldafen.mahansocial.Model.ServerResponseForCookie;

/**
 * The login/register answer with the session cookies; the same answer as ServerResponseForCookie.
 */
public class ResponseCookies extends ServerResponseForCookie {
}
