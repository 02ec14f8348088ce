/*
 * Carries the generic type List<String> for Gson, used to parse stored object keys.
 */
package com.bz.ziti.diy.activity

import com.google.gson.reflect.TypeToken

internal class ListTypeToken : TypeToken<List<String>>()
