#!/bin/sh
# Stand-in for the stop script of the local engine installation (this folder, FnswLoc): ends the
# process engine server stand-in whose process id tmp/pe.pid holds, and removes that file.
dir=$(cd "$(dirname "$0")/.." && pwd) || exit 1
pidfile=$dir/tmp/pe.pid
# a process that runs and is no zombie
alive() { s=$(ps -o stat= -p "$1" 2>/dev/null) && case $s in Z*) return 1;; esac; }

if [ ! -f "$pidfile" ]; then
	echo "The process service is not started."
	exit 0
fi
pid=$(cat "$pidfile")
kill "$pid" 2>/dev/null
i=0
while alive "$pid" && [ $i -lt 30 ]; do
	sleep 1
	i=$((i + 1))
done
if alive "$pid"; then
	echo "The process service (pid $pid) did not stop."
	exit 1
fi
rm -f "$pidfile"
echo "Process service stopped (pid $pid)."
