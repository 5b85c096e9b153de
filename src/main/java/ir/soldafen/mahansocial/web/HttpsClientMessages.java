package ir.soldafen.mahansocial.web;

import ir.soldafen.mahansocial.Utilities.DOMParserMessage;

/**
 * The internal-mail calls for an https server address: the same requests as DOMParserMessage.
 */
public class HttpsClientMessages extends DOMParserMessage {
}
