package ir.soldafen.mahansocial.web;

/**
 * The older name of the endpoint table; the addresses are those of WebConf_v2.
 */
public class WebConf extends WebConf_v2 {
}
