/* Stand-in for BRVAH's MultiItemEntity under its obfuscated name (com.chad.library.adapter.base.o.a): an item that names its view type. */
package com.chad.library.adapter.base.o;

public interface a {
    int getItemType();
}
