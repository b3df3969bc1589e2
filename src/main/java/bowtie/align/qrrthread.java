package bowtie.align;

import java.io.IOException;

public class qrrthread extends Thread {
	int number;
	int index;
	int threadCount;
	String ref;
	String outputPrefix;
 
	// The thread name doubles as the reads file passed to bowtie2.
	public qrrthread(String ref, String readsFile,String outputPrefix, int threadCount,int index) {
		super(readsFile);
		this.index = index;
	    this.ref = ref;
	    this.outputPrefix = outputPrefix;
	    this.threadCount= threadCount;
	}
 
 
	@Override
	public void run() {
 
		String readsFile = Thread.currentThread().getName();
		System.out.println("MyThread - START " + readsFile);
		long startNs = System.nanoTime();
		try {
	      String outputFile = outputPrefix + "_" + index + ".sam";
	      // For ref "idx" and index 2, the index base becomes "idx2/reff".
	      String indexBase=  ref + index+"/reff";
	    // This string is split on whitespace, so the reference, reads and output paths
	    // must not contain spaces.
	    String command = "bowtie2 -p " + threadCount + " -x " + indexBase + " -f " + readsFile + " -S " + outputFile;
	      // bowtie2's messages go straight to this console, so a full pipe cannot stall it.
	      Process process = new ProcessBuilder(command.split("\\s+")).inheritIO().start();
	      // Waiting makes the timing below cover the whole bowtie2 run.
	      int exitCode = process.waitFor();
	      if (exitCode == 0) {
			System.out.println("done");
	      } else {
			System.out.println("bowtie2 failed with exit code " + exitCode);
	      }
		} catch (IOException e){
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	
 
		System.out.println("MyThread - END " + Thread.currentThread().getName());
		long endNs = System.nanoTime();
		System.out.println("start time is : " + startNs);
		System.out.println("end time is : " + endNs);
		// Integer division truncates: 2,500,000,000 ns prints as 2500 milliseconds.
		System.out.printf("Total in %d milliseconds.\n", (endNs - startNs) / 1000000);
		
		long time = endNs - startNs ;
		System.out.println(time);
		float seconds = time/1000000000f;
		System.out.println(seconds);
		System.out.printf("Total in %f seconds.\n", seconds);
		
	}


}
