/*
 * Shared singleton Optional typed Nothing, standing for no value.
 */
package com.lanvavik.zero.common.util

object EmptyResult : Optional<Nothing>()
