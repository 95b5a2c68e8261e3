// Stand-in for the Bukkit API, written for this project.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<>();

	public void load(File file) throws IOException {
		try (Reader r = new FileReader(file)) {
			Map<String, Object> m = new Yaml().load(r);
			if (m != null) values = m;
		}
	}

	public void save(File file) throws IOException {
		try (Writer w = new FileWriter(file)) {
			new Yaml().dump(values, w);
		}
	}

	public int getInt(String path) {
		// A dotted path is looked up as one top-level key here, while Bukkit walks nested sections
		// at each dot.
		Object o = values.get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public String getString(String path) {
		Object o = values.get(path);
		return o == null ? null : o.toString();
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
