// Stand-in for the B4X library B4XCollections, written for this project: the app only declares module fields of this type.
package com.elsaren.android;

public class b4xcollections {
}
