/*
 * Defines a shared string constant naming the configs endpoint.
 */
package com.valtalia.enews.settings

const val CONFIG_ENDPOINT_NAME : String = "configs"
