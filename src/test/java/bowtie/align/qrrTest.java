/*
 * Tests qrr.main against real bowtie2 indexes and reads back the SAM files it writes. The first
 * test builds four random references with bowtie2-build, each index under idx<n>/reff, and passes
 * only the dir/idx prefix, then expects one out_<n>.sam per index. The second points at a missing
 * index and checks what gets printed. Both go through run, which also waits for worker threads
 * named after the reads file.
 */
package bowtie.align;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class qrrTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void alignsTheReadsAgainstEachOfTheFourIndexes() throws Exception {
		File dir = tmp.getRoot();
		// The fixed seed keeps the references, and so the expected alignments, the same on every
		// run.
		Random random = new Random(7);
		StringBuilder reads = new StringBuilder();
		for (int n = 1; n <= 4; n++) {
			StringBuilder ref = new StringBuilder();
			for (int i = 0; i < 400; i++) {
				ref.append("ACGT".charAt(random.nextInt(4)));
			}
			File fasta = new File(dir, "ref" + n + ".fa");
			write(fasta, ">ref" + n + "\n" + ref + "\n");
			// Each long read is the 60 bases at positions 150 to 209 of its own reference, so it
			// should map only there.
			reads.append(">read").append(n).append("\n").append(ref, 150, 210).append("\n");
			new File(dir, "idx" + n).mkdir();
			Process build = new ProcessBuilder("bowtie2-build", "-q", fasta.getPath(), dir + "/idx" + n + "/reff")
					.inheritIO().start();
			assertEquals(0, build.waitFor());
		}
		// Each one-base read makes bowtie2 print two warnings, far more than a pipe holds.
		for (int i = 0; i < 1000; i++) {
			reads.append(">short").append(i).append("\nA\n");
		}
		File readsFile = new File(dir, "reads.fa");
		write(readsFile, reads.toString());

		run(dir + "/idx", readsFile, dir + "/out");

		for (int n = 1; n <= 4; n++) {
			List<String> lines = Files.readAllLines(new File(dir, "out_" + n + ".sam").toPath());
			int records = 0;
			for (String line : lines) {
				if (line.startsWith("@")) {
					continue;
				}
				String[] fields = line.split("\t");
				// Read n must land on ref n; every other record, including the other three long
				// reads and all the short reads, must be unaligned with "*".
				String expected = fields[0].equals("read" + n) ? "ref" + n : "*";
				assertEquals(line, expected, fields[2]);
				records++;
			}
			// 4 long reads plus 1000 short ones, one record each.
			assertEquals(1004, records);
		}
	}

	@Test
	public void reportsTheExitCodeWhenAnIndexIsMissing() throws Exception {
		File readsFile = new File(tmp.getRoot(), "reads.fa");
		write(readsFile, ">read1\nACGTACGTACGTACGTACGT\n");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			run(tmp.getRoot() + "/missing", readsFile, tmp.getRoot() + "/out");
		} finally {
			System.setOut(stdout);
		}
		String printed = out.toString();
		assertFalse(printed, printed.contains("done"));
		assertTrue(printed, printed.contains("bowtie2 failed with exit code"));
	}

	private static void run(String ref, File readsFile, String outputPrefix) throws Exception {
		qrr.main(new String[] { ref, readsFile.getPath(), outputPrefix, "2" });
		// Joins every live thread whose name is the reads path, so the output files are complete
		// before they are read.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals(readsFile.getPath())) {
				t.join();
			}
		}
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("US-ASCII"));
	}
}
