/*
 * Reads and writes INI-style text files made of "[section]" headers followed by "key=value" lines,
 * kept in memory as an ordered map of named Section objects. load parses a file into this
 * instance's map and returns that same map. set, get and remove work on the map, and save writes
 * every section back in insertion order. Plain file names resolve under the application's files
 * directory, while the Context overloads use the app's private file API. The charset and separator
 * setters affect only later load and save calls.
 */
package com.zw.car.config;

import android.content.Context;

import com.zw.car.CarApplication;
import com.zw.car.net.utils.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

/**
 * 操作配置文件读写操作工具类
 */
public class ConfigFile {
    /**
     * Built when the class is first used, so the application instance must already exist at that
     * point.
     */
    public static final String PATH = CarApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator;

    private Map<String, Section> sections = null;

    /**
     * When this is empty or null, saveConfig uses BufferedWriter.newLine, which writes the
     * platform line separator.
     */
    private String line_separator = "";

    private String charSet = "UTF-8";

    public ConfigFile() {
        sections = new LinkedHashMap<>();
    }

    /**
     * 保存字符串到Config文件
     *
     * @param key   键
     * @param value 值
     */
    public void set(String sectionName, String key, Object value) {
        // A missing section is created here and then put into the map. An existing section keeps
        // its place in iteration order, because LinkedHashMap does not reorder a key that is put
        // again.
        Section _section = sections.get(sectionName);
        if (_section == null) {
            _section = new Section(sectionName);
        }
        _section.set(key, value);
        sections.put(sectionName, _section);
    }

    /**
     * 根据 sectionName 和 key 获取对应的 value 字符串
     * 如果找不到对应的value，则返回 defaultValue
     *
     * @param sectionName 如果无法根据 sectionName 找到 Section，则返回null
     * @param key
     * @param defaultValue
     * @return 返回 value 字符串，可能为 null 或者defaultValue
     */
    public Object get(String sectionName, String key, Object defaultValue) {
        // With no such section the result is null, even when a defaultValue is given. With a
        // section, both a missing value and an empty string give defaultValue.
        Object _value = null;
        Section _section = sections.get(sectionName);
        if (_section != null) {
            _value = _section.get(key);
            if (_value == null || _value.equals("")) {
                _value = defaultValue;
            }
        }
        return _value;
    }

    /**
     * 根据 sectionName 和 key 获取对应的 value 字符串
     * 如果找不到对应的值，则返回 null
     *
     * @param sectionName
     * @param key
     * @return 返回 value 字符串，可能为 null
     */
    public Object get(String sectionName, String key) {
        return get(sectionName, key, null);//默认值设为null
    }

    /**
     * 根据名称删除一个Section
     *
     * @param sectionName
     */
    public void removeSection(String sectionName) {
        sections.remove(sectionName);
    }

    /**
     * 删除一个字段
     *
     * @param key 键
     */
    public void remove(String sectionName, String key) {
        Section _section = sections.get(sectionName);
        if (_section != null) {
            // getValues returns the section's live map, so the removal takes effect in the section
            // itself.
            _section.getValues().remove(key);
        }
    }

    /**
     * 装载一个.config文件到config中
     *
     * @param context  当前context的实例
     * @param fileName 文件名称
     */
    public Map<String, Section> load(Context context, String fileName) throws IOException {
        // openFileInput throws FileNotFoundException, an IOException, when the file is absent.
        // load(String) returns null in that case instead.
        FileInputStream FIS = context.openFileInput(fileName);
        BufferedReader BR = new BufferedReader(new InputStreamReader(FIS, charSet));
        return loadConfig(BR);
    }

    /**
     * 装载一个config文件到config中
     * 相对路径为Config文件所在目录路径
     *
     * @param fileName 文件路径、文件名[相对路径为：Config文件所在目录路径]
     */
    public Map<String, Section> load(String fileName) throws IOException {
        File _file = new File(PATH + fileName);
        // A missing file gives null and leaves the map untouched, so callers must check for null.
        if (!FileUtils.isFileExists(_file)) {
            return null;
        }
        FileInputStream FIS = new FileInputStream(_file);
        BufferedReader BR = new BufferedReader(new InputStreamReader(FIS, charSet));

        return loadConfig(BR);
    }

    /**
     * 装载一个.config文件到内存中
     *
     * @param BR BufferedReader对象
     * @throws IOException
     */
    private Map<String, Section> loadConfig(BufferedReader BR) throws IOException {
        String _line = "";
        Section _section = null;
        // Parsed sections go into this instance's map, and that same map is returned. Changes made
        // to the result therefore change this ConfigFile.
        Map<String, Section> _sections = this.sections;
        //[(.+)]   SectionName
        Pattern pattern = Pattern.compile("^\\[.*\\]$");
        while ((_line = BR.readLine()) != null) {
            // The match is tested before trimming, so a header with surrounding spaces is not
            // treated as a section. It is tried as a key-value line instead.
            if (pattern.matcher(_line).matches()) {
                _line = _line.trim();
                //是Section
                _section = new Section();
                _section.setName(_line.substring(1, _line.length() - 1));//截取[]之间的内容
                _sections.put(_section.getName(), _section);
            } else {
                //是键值对形式 ,必须有Section后才开始设置 键值对
                String[] _KV = _line.split("=");
                if (_section != null && _KV.length == 2) {
                    _section.set(_KV[0], _KV[1]);
                }
            }
        }
        BR.close();
        return _sections;
    }

    /**
     * 将config中的内容保存到.config文件中，该方法在执行后立即生效
     *
     * @param context  当前context的实例
     * @param fileName 文件名称
     */
    public void save(Context context, String fileName) throws IOException {
        FileOutputStream FOS = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        BufferedWriter BW = new BufferedWriter(new OutputStreamWriter(FOS, charSet));

        saveConfig(BW);
    }

    /**
     * 将config中的内容保存到.config文件中，该方法在执行后立即生效
     *
     * @param fileName 文件名称
     */
    public void save(String fileName) throws IOException {
        File _file = new File(PATH + fileName);
        // FileOutputStream truncates an existing file, so the file ends up holding only what is in
        // memory.
        FileOutputStream FOS = new FileOutputStream(_file);//不存在则自动创建
        BufferedWriter BW = new BufferedWriter(new OutputStreamWriter(FOS, charSet));

        saveConfig(BW);
    }

    /**
     * 将config中的内容保存到.config文件中，该方法在执行后立即生效
     *
     * @param BW BufferedWriter对象
     * @throws IOException
     */
    private void saveConfig(BufferedWriter BW) throws IOException {
        boolean _useSeparator = (line_separator == null || line_separator.equals("")) ? false : true;//是否使用指定换行符
        Iterator<Section> iterator = sections.values().iterator();//遍历获取Section[]
        Iterator<Entry<String, Object>> iterator2 = null;
        Section _section = null;
        Entry<String, Object> _KV = null;
        // The writer is closed on a failed write too, so its file is not left open.
        try {
            while (iterator.hasNext()) {
                _section = iterator.next();
                BW.write("[" + _section.getName() + "]");
                if (_useSeparator) {
                    BW.write(line_separator);//写入指定换行符
                } else {
                    BW.newLine();//写入系统默认换行符
                }
                iterator2 = _section.getValues().entrySet().iterator();//遍历获取 键与值
                while (iterator2.hasNext()) {
                    _KV = iterator2.next();
                    if (_KV.getValue() == null)//忽略值为空的的键值对
                        continue;
                    BW.write(_KV.getKey());
                    BW.write("=");
                    // Values are written through toString, so a number set here is read back later
                    // as its text; for example, 30 is read back as "30".
                    BW.write(_KV.getValue().toString());
                    if (_useSeparator) {
                        BW.write(line_separator);//写入指定换行符
                    } else {
                        BW.newLine();//写入系统默认换行符
                    }
                }
            }
        } finally {
            BW.close();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName 文件路径、文件名[相对路径为：沙盒Files目录路径]
     */
    public static boolean checkConfig(String fileName) {
        // Checks the same directory that load(String) and save(String) use.
        return new File(PATH + fileName).exists();
    }

    /**
     * 设置换行符
     *
     * @param separator 要指定的换行符
     */
    public void setLineSeparator(String separator) {
        this.line_separator = separator;
    }

    /**
     * 设置文件字符编码
     *
     * @param charset 要指定的字符编码
     */
    public void setCharSet(String charset) {
        this.charSet = charset;
    }

    /**
     * 根据名称获取Section
     */
    public Section getSection(String sectionName) {
        return sections.get(sectionName);
    }

    /**
     * A named group of keys. Its values keep insertion order, and saveConfig writes them in that
     * order.
     */
    public static class Section {
        private String name;
        private Map<String, Object> values;

        /**
         * The name stays null until setName is called, as loadConfig does after it parses a
         * header.
         */
        public Section() {
            values = new LinkedHashMap<>();
        }

        public Section(String name) {
            values = new LinkedHashMap<>();
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object get(String key) {
            return values.get(key);
        }

        /**
         * Only null falls back to def. An empty string is returned as is, which differs from
         * ConfigFile.get.
         */
        public Object getOrDefault(String key, Object def) {
            Object o = values.get(key);
            if (o == null) {
                return def;
            }
            return o;
        }

        public void set(String key, Object value) {
            values.put(key, value);
        }

        public Map<String, Object> getValues() {
            return values;
        }
    }

}
