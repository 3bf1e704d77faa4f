// Stand-in.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<?, ?> values;

	public FileConfiguration(InputStream stream) {
		values = new Yaml().load(stream);
	}

	public Object get(String path) {
		// Only top-level keys are found; Bukkit resolves dotted paths.
		return values.get(path);
	}

	public String getString(String path) {
		return (String) get(path);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
