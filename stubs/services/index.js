// Stand-in (see README).
const places = {'203.0.113.7': {country: 'Germany', city: 'Berlin', isp: 'Example Net', timezone: 'Europe/Berlin'}}
const server = require('http').createServer((request, response) => {
	const [, service, ip] = request.url.split(/[/?]/)
	response.end(service == 'version' ? '1.1' : JSON.stringify(service == 'ip' ? places[ip] || {status: 'fail', message: 'unknown'}
		: require('net').isIP(ip) ? {status: 'ok', [ip]: {proxy: ['198.51.100.66'].includes(ip) ? 'yes' : 'no'}} : {status: 'error', message: 'no IP'}))
})
require('socket.io')(server).on('connection', socket => {
	console.log('panel: connected')
	socket.on('disconnect', () => console.log('panel: left'))
})
server.listen(3000)
