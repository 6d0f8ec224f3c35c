/*
 * Holds the mod id and a logger named after it, for use across the mod.
 */
package com.ixdanor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IxdaNor {
    public static final String MOD_ID = "mossy_hopper";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
}
