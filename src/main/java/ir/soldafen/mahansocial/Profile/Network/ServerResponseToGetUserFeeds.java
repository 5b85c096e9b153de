package ir.soldafen.mahansocial.Profile.Network;

import ir.soldafen.mahansocial.Model.Posts;

/**
 * Server reply to one page of a user's feeds: the posts under feeds and the result status, as
 * Posts already holds them.
 */
public class ServerResponseToGetUserFeeds extends Posts {
}
