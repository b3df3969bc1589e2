/*
 * Starts four qrrthread workers on one reads file, each running bowtie2 against its own numbered
 * reference index; main returns without waiting for them.
 */
package bowtie.align;

import java.io.IOException;
import java.util.ArrayList;

public class qrr {
 
	public static void main(String[] args) throws IOException {

		String reff = args[0]; 
		String fileP= args[1];
		String outputPrefix = args[2];
		String numThreadsInput = args[3];
		
		int numThreadsInt = Integer.parseInt(numThreadsInput);

		int examplesPerThread = 4;
		// Counts 1 to 4, so the workers use reference paths ending 1/reff to 4/reff and write SAM
		// files _1 to _4.
		int index = 1;
		
		ArrayList<qrrthread> arlList = new ArrayList<>(); 
		for (int j = 0; j < examplesPerThread; j++) {	
			qrrthread t = new qrrthread(reff, fileP, outputPrefix,numThreadsInt, index);
			arlList.add(j, t);
			System.out.println("Starting threads" );
			arlList.get(j).start();
			index = index+1;
		}
	}
}
