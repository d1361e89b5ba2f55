// Stand-in for Umeng social's share-board entry (com.umeng.socialize.shareboard.SnsPlatform). The
// stand-in shows no share board, so none is ever made.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
