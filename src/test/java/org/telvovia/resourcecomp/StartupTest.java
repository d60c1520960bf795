/*
 * Runs Startup end to end in a child JVM whose working directory is the temporary folder, so
 * relative arguments and property files resolve there. setUp builds an origin "o" and a
 * destination "dest" with unchanged, changed, added and deleted files, plus a shared folder, a
 * folder only in the origin and one only in the destination. run captures the exit code and the
 * combined output; csv turns each result line into a status, relative path and o/d markers,
 * checking the absolute paths along the way.
 */
package org.telvovia.resourcecomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 作業フォルダを一時フォルダとした子プロセスでStartupを起動し、比較の各機能を確認します。
 */
public class StartupTest {

	/**
	 * OLD is earlier than NEW; changed and added files get NEW so a timestamp comparison sees them
	 * as newer.
	 */
	private static final long OLD = 1577836800000L;

	private static final long NEW = 1609459200000L;

	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	private File work;

	private String output;

	/**
	 * Folder names used by csv to check the absolute paths; the sample executer test changes them
	 * after renaming the trees.
	 */
	private String originDir = "o";

	private String destinationDir = "dest";

	/**
	 * 同一、更新、追加、削除のファイルと、追加、削除、双方にあるフォルダを持つ比較元と比較先を作成します。
	 */
	@Before
	public void setUp() throws Exception {
		// The rule gives each test a fresh empty root, so every test starts from this same layout.
		work = temporary.getRoot();
		write("o/same.txt", "same", OLD);
		write("dest/same.txt", "same", OLD);
		write("o/changed.txt", "old", OLD);
		write("dest/changed.txt", "new", NEW);
		write("o/deleted.txt", "deleted", OLD);
		write("dest/added.txt", "added", NEW);
		write("o/sub/s.txt", "sub", OLD);
		write("dest/sub/s.txt", "sub", OLD);
		// Same length but different content and time, so a size-only comparison would call this
		// pair Same.
		write("o/sub/u.txt", "abc", OLD);
		write("dest/sub/u.txt", "xyz", NEW);
		write("dest/sub/a.txt", "added", NEW);
		// gone exists only in the origin and new only in the destination, covering whole folders
		// deleted and added.
		write("o/gone/g.txt", "gone", OLD);
		write("dest/new/n.txt", "new", NEW);
	}

	@Test
	public void compareWritesDefaultStatusesAndCopiesResources() throws Exception {
		// Positional arguments are origin, destination, resource output folder and result file;
		// without --status the result holds Update, Add and Delete but no Same lines.
		assertEquals(0, run(new String[] { "o", "dest", "out", "res/result.csv" }));
		for (int i = 1; i <= 4; i++) {
			// The run must report all four progress stages.
			assertTrue(output, output.contains("(ステージ " + i + "/4)"));
		}
		// Compared as sets, so the order of lines does not matter.
		assertEquals(set(new String[] {
				"Update,changed.txt,o,d", "Delete,deleted.txt,o,",
				"Add,added.txt,,d", "Update,sub/u.txt,o,d",
				"Add,sub/a.txt,,d", "Delete,gone/g.txt,o,",
				"Add,new/n.txt,,d" }), csv("res/result.csv"));
		assertEquals("new", read("out/changed.txt"));
		// A deleted file is still copied out, taken from the origin side.
		assertEquals("deleted", read("out/deleted.txt"));
		assertEquals("xyz", read("out/sub/u.txt"));
		assertEquals("gone", read("out/gone/g.txt"));
		assertEquals("new", read("out/new/n.txt"));
		// Unchanged files are neither listed nor copied by default.
		assertFalse(new File(work, "out/same.txt").exists());
	}

	@Test
	public void statusOptionSelectsSameAndUpdate() throws Exception {
		assertEquals(0, run(new String[] { "o", "dest", "out", "result.csv",
				"--status=same,update" }));
		assertEquals(set(new String[] { "Same,same.txt,o,d",
				"Update,changed.txt,o,d", "Same,sub/s.txt,o,d",
				"Update,sub/u.txt,o,d" }), csv("result.csv"));
		// Selecting Same also copies unchanged files.
		assertEquals("sub", read("out/sub/s.txt"));
	}

	@Test
	public void helpAndTooFewArgumentsPrintUsage() throws Exception {
		// --help prints usage and still exits with 0, as does giving only three arguments.
		assertEquals(0, run(new String[] { "o", "dest", "out", "r.csv", "--help" }));
		assertTrue(output.startsWith("使用方法: rcomp"));
		assertEquals(0, run(new String[] { "o", "dest", "out" }));
		assertTrue(output.startsWith("使用方法: rcomp"));
		// The short argument list must stop before any output folder is created.
		assertFalse(new File(work, "out").exists());
	}

	@Test
	public void illegalArgumentsConfigurationAndWriteFailureEndWithError() throws Exception {
		assertNotEquals(0, run(new String[] { "o", "dest", "out", "r.csv", "--status=bogus" }));
		assertTrue(output, output.contains("Illegal Code : bogus"));
		// An origin that is a regular file is rejected.
		assertNotEquals(0, run(new String[] { "o/same.txt", "dest", "out", "r.csv" }));
		assertTrue(output, output.contains("比較元パスにディレクトリではないパスが指定されました"));
		// A strategy class that cannot be loaded fails configuration before any result file is
		// written.
		write("rcomp-config.properties", "plugin.strategy=org.example.Missing", OLD);
		assertNotEquals(0, run(new String[] { "o", "dest", "out", "r.csv" }));
		assertTrue(output, output.contains("正常に環境設定を行うことが出来ませんでした"));
		assertFalse(new File(work, "r.csv").exists());
		// Removing the property file lets the next run use the default configuration again.
		new File(work, "rcomp-config.properties").delete();
		// The result path lies under a regular file, so creating its directory fails and the write
		// error is reported.
		assertNotEquals(0, run(new String[] { "o", "dest", "out", "o/same.txt/r.csv" }));
		assertTrue(output, output.contains("比較結果の出力に失敗しました"));
	}

	@Test
	public void strategyIsChosenByConfiguration() throws Exception {
		// Same length, different times: the size strategy calls the pair Same, while the chain
		// below also runs a timestamp strategy and yields Update.
		write("o/size.txt", "abc", OLD);
		write("dest/size.txt", "xyz", NEW);
		write("rcomp-config.properties", "plugin.strategy=org.telvovia.resourcecomp.plugin.strategy.FilesizeCompareStrategy", OLD);
		assertEquals(0, run(new String[] { "o", "dest", "out", "r.csv", "--status=same" }));
		assertTrue(csv("r.csv").contains("Same,size.txt,o,d"));

		write("rcomp-config.properties", "plugin.strategy=org.telvovia.resourcecomp.plugin.strategy.ChainingStrategy", OLD);
		write("rcomp-chaining-strategy.properties", "classes=org.telvovia.resourcecomp.plugin.strategy.FilesizeCompareStrategy,"
				+ " org.telvovia.resourcecomp.plugin.strategy.TimeStampCompareStrategy", OLD);
		assertEquals(0, run(new String[] { "o", "dest", "out", "r.csv", "--status=update" }));
		assertTrue(csv("r.csv").contains("Update,size.txt,o,d"));
	}

	@Test
	public void ignoreFilterLeavesOutFileAndFolder() throws Exception {
		// One entry names a file and one a folder; both drop out of the result and the copy.
		write("rcomp-ignore-filter.properties", "ignores=changed.txt, sub", OLD);
		assertEquals(0, run(new String[] { "o", "dest", "out", "r.csv" }));
		assertEquals(set(new String[] { "Delete,deleted.txt,o,",
				"Add,added.txt,,d", "Delete,gone/g.txt,o,",
				"Add,new/n.txt,,d" }), csv("r.csv"));
		assertFalse(new File(work, "out/changed.txt").exists());
		assertFalse(new File(work, "out/sub").exists());
	}

	@Test
	public void sampleExecuterPrintsContainerAsXml() throws Exception {
		// The sample executer works on test/origin and test/destination, so the trees are renamed
		// and csv is told the new folder names.
		originDir = "test/origin";
		destinationDir = "test/destination";
		new File(work, "test").mkdir();
		new File(work, "o").renameTo(new File(work, originDir));
		new File(work, "dest").renameTo(new File(work, destinationDir));
		write("rcomp-config.properties", "executer=org.telvovia.resourcecomp.test.TestExecuter\nencoding=Shift_JIS", OLD);
		// With no arguments the executer named in the configuration runs, printing the container
		// as XML in the configured encoding.
		assertEquals(0, run(new String[0]));
		assertTrue(output, output.contains("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>"));
		assertTrue(output.contains("<directory name=\"sub\">"));
		assertTrue(output.contains("name=\"same.txt\" origin=\"" + new File(work, "test/origin/same.txt").getCanonicalPath() + "\" status=\"Same\""));
		assertTrue(output.contains("<resource destination=\"\" name=\"g.txt\""));
		assertTrue(csv("test_dest/test.csv").contains("Add,new/n.txt,,d"));
		assertEquals("new", read("test_dest/resouce/new/n.txt"));
	}

	/**
	 * 作業フォルダでStartupを起動し、終了コードを返します。出力はoutputに保持します。
	 */
	private int run(String[] args) throws Exception {
		List command = new ArrayList();
		// Uses the java binary of the running JVM and the code location of Startup as classpath.
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(new File(Startup.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
		command.add(Startup.class.getName());
		command.addAll(Arrays.asList(args));
		File log = temporary.newFile();
		Process process = new ProcessBuilder(command).directory(work)
				.redirectErrorStream(true).redirectOutput(log).start();
		int code = process.waitFor();
		output = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		return code;
	}

	/**
	 * CSVの各行を「ステータス,相対パス,o,d」(無い側は空)の集合で返します。
	 * 比較元と比較先のパスは、比較したフォルダの下の相対パスの絶対パスであることを確認します。
	 */
	private Set csv(String path) throws Exception {
		Set lines = new HashSet();
		List all = Files.readAllLines(new File(work, path).toPath(), StandardCharsets.UTF_8);
		for (int i = 0; i < all.size(); i++) {
			// The limit -1 keeps trailing empty fields, so "Delete,deleted.txt,/w/o/deleted.txt,"
			// still splits into four columns.
			String[] columns = ((String) all.get(i)).split(",", -1);
			assertEquals(4, columns.length);
			// A present origin path must equal the canonical path of the relative path under the
			// origin folder; the destination is checked the same way.
			assertTrue(columns[2].length() == 0 || columns[2].equals(new File(work, originDir + "/" + columns[1]).getCanonicalPath()));
			assertTrue(columns[3].length() == 0 || columns[3].equals(new File(work, destinationDir + "/" + columns[1]).getCanonicalPath()));
			lines.add(columns[0] + "," + columns[1] + ","
					+ (columns[2].length() == 0 ? "" : "o") + ","
					+ (columns[3].length() == 0 ? "" : "d"));
		}
		return lines;
	}

	private Set set(String[] values) {
		return new HashSet(Arrays.asList(values));
	}

	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(work, path).toPath()), "UTF-8");
	}

	private void write(String path, String content, long modified) throws Exception {
		File file = new File(work, path);
		file.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(file);
		stream.write(content.getBytes("UTF-8"));
		stream.close();
		// The time is set after closing, since writing would otherwise update it.
		file.setLastModified(modified);
	}
}
