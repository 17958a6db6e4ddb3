// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import org.bspfsystems.yamlconfiguration.configuration.MemoryConfiguration;

/**
 * Has no load or save methods, unlike Bukkit's FileConfiguration.
 */
public class FileConfiguration extends MemoryConfiguration {
}
