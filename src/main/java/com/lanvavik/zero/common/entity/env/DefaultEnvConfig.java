package com.lanvavik.zero.common.entity.env;

/**
 * The environment built from the selected environment name.
 */
public class DefaultEnvConfig extends EnvConfig {
}
